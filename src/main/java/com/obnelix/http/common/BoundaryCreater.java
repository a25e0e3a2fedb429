package com.obnelix.http.common;

import com.obnelix.id.common.IdCreater;

public class BoundaryCreater {
	// Dashes, two random letters, then the timestamp (in 10 ms units) with two more random letters, minus its first two characters
	public String create() {
		long millis = System.currentTimeMillis();
		// Timestamp in 10 ms units, so boundaries created within the same 10 ms differ only by the
		// random letters.
		millis /= 10;
		String tem = millis + IdCreater.randomStrNoNum(2);
		tem = tem.substring(2);
		return "---------------------------" + IdCreater.randomStrNoNum(2)
				+ tem;
	}

}
