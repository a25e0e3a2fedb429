/*
 * Converts a non-negative int to 10 bytes of decimal digits and back, least significant digit
 * first, with -1 padding the unused slots. For example, 305 encodes as 5,0,3 followed by seven -1
 * bytes. Ten slots cover every int value.
 */
package com.obnelix.soa.common.remote;

/**
 * 非负整数与10字节数组之间的转换，低位在前，未用的位置填-1
 */
public class IntParser {
	
	public static byte[] encode(int num){
		if(num<0){
			throw new IllegalArgumentException("num must >=0");
		}
		byte[] res = new byte[10];
		int c= 0;
		while(true){
			int p=num%10;
			res[c]=(byte)p;
			if(num>=10){
				num=num/10;
				c++;
			}else{
				for(int i=c+1;i<10;i++){
					res[i]=(byte)-1;
				}
				break;
			}
		}
		
		return res;
		
	}
	
	public static int decode(byte[] arr){
		int len = arr.length;
		if(len > 10){
			len = 10;
		}
		int res = 0;
		for(int i=0;i<len;i++){
			
			byte tem = arr[i];
			if(tem<-1 | tem>9){
				throw new NumberFormatException("index="+i+"  is not a number !");
			}
			// A -1 marks the end of the digits.
			if(tem==-1){
				break;
			}
			if(tem<=0){
				continue;
			}
			int p = tem;
			// Scales the digit by 10 to the power of its index.
			for(int k=1;k<i+1;k++){
				p*=10;
			}
			
			res += p;
		}
		
		return res;
	}

}
