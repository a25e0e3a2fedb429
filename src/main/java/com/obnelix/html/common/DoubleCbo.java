/*
 * Builds a pair of linked HTML select elements from an XML description. The first select lists the
 * outer options, and on change it refills the second with the chosen option's inner entries
 * through inline JavaScript. The constructor does all the work once and stores both HTML strings
 * in cbo, which firstCbo and secondCbo return.
 */
package com.obnelix.html.common;

import com.obnelix.file.common.Reader;
import com.obnelix.xml.common.Ssp;

import java.util.List;

public class DoubleCbo {

	private String xml = null;

	public DoubleCbo(String xml) {
		this.xml = xml;
		cbo = new String[2];
		createCbo();
	}
	public static DoubleCbo loadXml(String path){
		return loadXml(path,"utf-8");
	}
	public static DoubleCbo loadXml(String path,String code){
		String content=Reader.loadFile(path, code);
		return new DoubleCbo(content);
	}

	private String[] cbo = null;

	private void createCbo() {
		Ssp s = new Ssp(xml);
		StringBuilder tem = new StringBuilder();
		String id = s.getFirst("id").toString();
		List<Ssp> outerOption = s.getAll("option");

		StringBuilder arr = new StringBuilder();
		arr.append("var arr=new Array();");
		for (int i = 0; i < outerOption.size(); i++) {
			Ssp temV = outerOption.get(i).getFirst("value");
			Ssp temT = outerOption.get(i).getFirst("text");
			// Each outer option's text keys two script arrays, holding inner t and v values by
			// index. For example, text A with two op entries yields arr['A'][0], arr['A'][1] and
			// arr['A_v'][0], arr['A_v'][1].
			arr.append("arr['" + temT + "']=new Array();arr['" + temT
					+ "_v']=new Array();");
			List<Ssp> inner = outerOption.get(i).getAll("op");

			for (int k = 0; k < inner.size(); k++) {
				arr.append("arr['" + temT + "'][" + k + "]='"
						+ inner.get(k).getFirst("t") + "';");
				arr.append("arr['" + temT + "_v'][" + k + "]='"
						+ inner.get(k).getFirst("v") + "';");
			}
			tem.append("<option value='" + temV + "'>" + temT + "</option>");
		}
		StringBuilder cbo1 = new StringBuilder();
		// The array is rebuilt inside onchange each time; the child select is found as this id
		// plus _c, emptied from its last option down, then refilled. The &lt; sits inside an HTML
		// attribute, so the browser decodes it to a less-than before the script runs.
		cbo1.append("<select id='"
				+ id
				+ "'  onchange=\"javascript:var childSel=document.getElementById(this.id+'_c');"
				+ arr.toString()
				+ " var seltext=this.options[this.selectedIndex].text;var count=childSel.options.length;while(count!=0){count--;childSel.remove(count);}  for(var i=0;i&lt;arr[seltext].length;i++){childSel.add(new Option(arr[seltext][i],arr[seltext+'_v'][i]));}\">");
		cbo1.append(tem.toString());
		cbo1.append("</select>");

		StringBuilder cbo2 = new StringBuilder();
		cbo2.append("<select id='" + id + "_c" + "'>");
		// The second select is filled up front from the first outer option's entries, to match the
		// first select's initial selection. With no option elements, get(0) throws.
		List<Ssp> init = outerOption.get(0).getAll("op");
		for (int i = 0; i < init.size(); i++) {
			cbo2.append("<option value='" + init.get(i).getFirst("v") + "'>"
					+ init.get(i).getFirst("t") + "</option>");
		}
		cbo2.append("</select>");
		cbo[0] = cbo1.toString();
		cbo[1] = cbo2.toString();
	}

	public String firstCbo() {
		return cbo[0];
	}

	public String secondCbo() {
		return cbo[1];
	}
}
