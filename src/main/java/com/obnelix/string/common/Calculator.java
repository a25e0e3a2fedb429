/*
 * Evaluates an arithmetic expression given as text by rewriting a StringBuffer, replacing each
 * evaluated operation with its double result as text. compute normalizes pi and implicit
 * multiplication, collapses one innermost parenthesis pair per ')', then evaluates what is left.
 * Each parenthesis-free segment goes through repateCalDetail. There, binary minus becomes '_' and
 * function names become single letters and are evaluated. Then come multiply and divide, then add
 * and subtract. Intermediate text is printed to standard output.
 */
package com.obnelix.string.common;

public class Calculator {
	
	/**
	 * Selects which operator pair calDetail handles: false for '*' and '/', true for '+' and '_'.
	 */
	private final static boolean MUL_DEV = false;
	private final static boolean ADD_MIN = true;
	/**
	 * Selector codes for developedCalDetail, which maps them to the letters s, c, t, m and e.
	 */
	private final static int SIN = 0;
	private final static int COS = 1;
	private final static int TAN = 2;
	private final static int CTAN = 3;
	private final static int POW = 4;
	
	/*****************************
	 * 将所有的计算核心方法抽象出来
	 * @param str 
	 * 
	 */
	private static StringBuffer repateCalDetail(StringBuffer str){
		// Runs calDetail once per counted operator, because each call performs only the first
		// matching operation. Doing all multiply and divide passes first gives them precedence,
		// and within a level the leftmost operator goes first. For example, 2+3*4 becomes 2+12.0
		// and then 14.0.
		int countMul = 0;
		int countAdd = 0;
		
		str = downLine(str);
		str = developedCal(str);
		for(int i=0;i<str.length();i++){
			
			if(str.charAt(i)=='*'||str.charAt(i)=='/'){//计算乘除
				countMul++;
			}else if(str.charAt(i)=='+'||str.charAt(i)=='_'){
				countAdd++;
			}
		}
		
		for(int i=0;i<countMul;i++){
			
				str = calDetail(str,MUL_DEV);	
		}
		for(int i=0;i<countAdd;i++){
				
				str = calDetail(str, ADD_MIN);
		}
		
		return str;
	}
	
	/****************************************
	 * 计算三角，x方，等较为特出的运算
	 * @param str
	 * @return
	 */
	private static StringBuffer developedCal(StringBuffer str){
		// Runs developedCalDetail once per letter occurrence, so all sines are evaluated first,
		// then cosines, tangents and cotangents, and powers last.
		int countSIN=0;
		int countCOS=0;
		int countTAN=0;
		int countCTAN=0;
		int countEXP=0;
		str = compileAll(str);
		
		System.out.println("解析为:"+str);
		for(int i=0;i<str.length();i++){
		if(str.charAt(i)=='s'){
			countSIN++;
		}else if(str.charAt(i)=='c'){
			countCOS++;
		}else if(str.charAt(i)=='t'){
			countTAN++;
		}else if(str.charAt(i)=='m'){
			countCTAN++;
		}else if(str.charAt(i)=='e'){
			countEXP++;
		}
	}
	for(int i=0;i<countSIN;i++){
		str = developedCalDetail(str, SIN);
	}
	for(int i=0;i<countCOS;i++){
		str = developedCalDetail(str, COS);
	}
	for(int i=0;i<countTAN;i++){
		str = developedCalDetail(str, TAN);
	}
	for(int i=0;i<countCTAN;i++){
		str = developedCalDetail(str, CTAN);
	}
	for(int i=0;i<countEXP;i++){
		str = developedCalDetail(str, POW);
	}
		
		return str;
	}

	/**
	 * Evaluates the first occurrence of the letter chosen by flag, then returns. For s, c, t and
	 * m, the operand runs from the letter to the next + _ * / e or to the end of the text; angles
	 * are in radians, and m yields 1/tan. For e, the base runs back to the previous operator or to
	 * the start. For example, 2e3 becomes 8.0.
	 */
	private static StringBuffer developedCalDetail(StringBuffer str,int flag){
		char code = '0';

		if(flag==SIN){
			code='s';
		}else if(flag==COS){
			code='c';
		}else if(flag==TAN){
			code='t';
		}else if(flag==CTAN){
			code='m';
		}else if(flag==POW){
			code='e';
		}
		
		for(int i=0;i<str.length();i++){
			if(str.charAt(i)==code){
				int j;
				int begin=0;//即key在str.toString()中所在的范围
				int end=0;
				String num1=null;
				String num2=null;
				if(code!='e'){
				for(j=i+1;j<str.length();j++){//下一个运算符 或 结束符
					if(str.charAt(j)=='+'||str.charAt(j)=='_'||str.charAt(j)=='*'
							||str.charAt(j)=='/'||str.charAt(j)=='e'||j==str.length()-1){
						// When the scan reaches the last character, that character belongs to the
						// operand, so the end index moves past it.
						if(j==str.length()-1){
							j++;
						}
						num2 = str.substring(i+1,j);
						begin = i;
						end = j;
						break;
					}
				}
				}else{
					for(j=i+1;j<str.length();j++){//下一个运算符 或 结束符
							if(str.charAt(j)=='+'||str.charAt(j)=='_'||str.charAt(j)=='*'
									||str.charAt(j)=='/'||str.charAt(j)=='e'||j==str.length()-1){
								if(j==str.length()-1){
									j++;
								}
								num2 = str.substring(i+1,j);
								end = j;
								
								break;
							}
					}
					for(j=i-1;j>=0;j--){//上一个运算符 或  越界
							if(str.charAt(j)=='+'||str.charAt(j)=='_'||str.charAt(j)=='*'
									||str.charAt(j)=='/'||j==0){
								// Stepping forward skips the operator; at index 0 the base starts
								// at the first character.
								if(j!=0){
									j++;
								}
								num1 = str.substring(j,i);
								begin = j;
								break;
							}
					}
				}
				double numb1=0;
				if(num1!=null){
				 numb1 = Double.parseDouble(num1);}
				double numb2 = Double.parseDouble(num2);
				if(str.charAt(i)=='e'){
					str.replace(begin,end,Math.pow(numb1, numb2)+"");
				}else if(str.charAt(i)=='s'){
					str.replace(begin,end,Math.sin(numb2)+"");
				}else if(str.charAt(i)=='c'){
					str.replace(begin,end,Math.cos(numb2)+"");
				}else if(str.charAt(i)=='t'){
					str.replace(begin,end,Math.tan(numb2)+"");
				}else if(str.charAt(i)=='m'){
					str.replace(begin,end,(1/Math.tan(numb2))+"");
				}
				break;
			}
		}
		return str;
	}
	
	/****************************************
	 *计算乘除  /  加减
	 * @param str
	 * @param flag 乘除 代码为false 加减 代码为true
	 */
	private static StringBuffer calDetail(StringBuffer str,boolean flag){
		
		// Replaces only the first matching operator and its two operands with the result, then
		// returns. The left operand runs back to the previous operator, so a leading '-' stays
		// part of the number and Double.parseDouble reads it as a sign.
		char code1='*';
		char code2='/';
		
		if(flag==ADD_MIN){
			code1='+';
			code2='_';
		}
		
		for(int i=0;i<str.length();i++){
			
			if(str.charAt(i)==code1||str.charAt(i)==code2){
				int j;
				String num1=null;
				String num2=null;
				int begin=0;//即key在str.toString()中所在的范围
				int end=0;
				for(j=i+1;j<str.length();j++){//下一个运算符 或 结束符
					if(str.charAt(j)=='+'||str.charAt(j)=='_'||str.charAt(j)=='*'
							||str.charAt(j)=='/'||j==str.length()-1){
						if(j==str.length()-1){
							j++;
						}
						num2 = str.substring(i+1,j);
						end = j;
						break;
					}
				}
				for(j=i-1;j>=0;j--){//上一个运算符 或  越界
					if(str.charAt(j)=='+'||str.charAt(j)=='_'||str.charAt(j)=='*'
							||str.charAt(j)=='/'||j==0){
						if(j!=0){
							j++;
						}
						num1 = str.substring(j,i);
						begin = j;
						break;
					}
				}
				double numb1 = Double.parseDouble(num1);
				double numb2 = Double.parseDouble(num2);
				if(str.charAt(i)=='*'){
					str.replace(begin,end,(numb1*numb2)+"");
				}else if(str.charAt(i)=='/'){
					str.replace(begin,end,(numb1/numb2)+"");
				}else if(str.charAt(i)=='+'){
					str.replace(begin,end,(numb1+numb2)+"");
				}else{
					str.replace(begin,end,(numb1-numb2)+"");
				}
				return str;
			}
		}
		return str;
	}
	
	/*******************************************
	 *   讲括号内的简单计算结果代入括号  每次搜索一个括号对
	 * @param str
	 * @return
	 */
	private static StringBuffer deleteBracket(StringBuffer str){
		// The first ')' and the nearest '(' before it always form an innermost pair. Its contents
		// are evaluated by repateCalDetail, and the pair, parentheses included, is replaced with
		// the result; for example, 2*(1+3) becomes 2*4.0.
		int begin=0;
		int end=0;
		
		//找到括号对的各自位置
		for(int i=0;i<str.length();i++){
			if(str.charAt(i)==')'){
				end=i;
				for(int j=i-1;j>=0;j--){
					if(str.charAt(j)=='('){
						begin=j+1;
						break;
					}
				}
				break;
			}
		}
		
		String str2 = str.substring(begin, end);
		StringBuffer bf = new StringBuffer(str2);
		StringBuffer tem = repateCalDetail(bf);
		
		str.replace(begin-1, end+1, tem.toString());
		return str;
	}
	
	/*****************************************
	 * 由于有连续的括号计算需要都先计算最里层，        此方法即是              找到括号个数
	 *  同时控制对deleteBracket()的调用
	 * @param str
	 * @return
	 */
	public static String compute(String str){
		
		// Counts ')' in the raw input. beginCompile only inserts '*' and the digits of pi, so one
		// deleteBracket call runs per closing parenthesis.
		int count=0;
		for(int i=0;i<str.length();i++){
			if(str.charAt(i)==')'){
				count++;
			}
		}
		
		StringBuffer temStr = new StringBuffer(str);
		temStr=beginCompile(temStr);
		System.out.println("您计算的是: "+temStr);
		
		for(int i=0;i<count;i++){
			temStr=deleteBracket(temStr);
		}
		
	// With the parentheses gone, the remaining flat expression is evaluated.
	temStr=repateCalDetail(temStr);
			
		return temStr.toString();
	}
	
	/********************************************
	 * 处理负号：数字后的减号标记为下划线
	 * @param str
	 * @return
	 */
	private static StringBuffer downLine(StringBuffer str){
		//开头的双负号相互抵消
		if(str.length()>2&&str.charAt(0)=='-'&&str.charAt(1)=='-'){
			// Two leading minus signs cancel, so --5 becomes 5.
			str = str.delete(0, 2);
		}
		//数字后的减号 标记为 下划线
		for(int i=1;i<str.length()-1;i++){
			// A '-' after a digit is subtraction and becomes '_'; any other '-' stays as a sign.
			// So 4-2 becomes 4_2, while 4*-2 is unchanged.
			if(str.charAt(i)=='-'&&(str.charAt(i-1)>='0'&&str.charAt(i-1)<='9')){
				str.setCharAt(i, '_');
			}
		}
		
		return str;
	}
	/**
	 * Each pi, in any letter case, becomes the text of Math.PI. A '*' is inserted for ')(',
	 * ')digit' and 'digit(', so 2(3) becomes 2*(3).
	 */
	private static StringBuffer beginCompile(StringBuffer str){
		//统一pi
		for(int i=0;i<str.length()-1;i++){
			if(str.substring(i, i+2).equalsIgnoreCase("pi")){
				str.replace(i, i+2, Math.PI+"");
				// Restarts the scan from index 0 after each replacement.
				i=-1;
			}
		}
		//将 )( 替换成  )*( 括号相邻问题
		for(int i=0;i<str.length()-1;i++){
			if(str.charAt(i)==')'&&str.charAt(i+1)=='('){
				str.insert(i+1, "*");
				i++;
			}
		}
		//将 )1,1( 的情况替换
			for(int i=0;i<str.length()-1;i++){
				if(str.charAt(i)==')'&&(str.charAt(i+1)>='0'&& str.charAt(i+1)<='9')){
					str.insert(i+1, "*");
					i++;
				}else if((str.charAt(i)>='0'&&str.charAt(i)<='9')&&str.charAt(i+1)=='('){
					str.insert(i+1, "*");
					i++;
				}
			}
		return str;
	}
	
	/**************************
	 * 将str中三角等表达符号替代
	 * @param str
	 * @return
	 */
	private static StringBuffer compileAll(StringBuffer str){
		// Counts the three-letter function names and runs compile that many times.
		int count=0;
		for(int i=0;i<str.length()-3;i++){
			String tem=str.substring(i,i+3);
			if(tem.equalsIgnoreCase("sin")||tem.equalsIgnoreCase("cos")||tem.equalsIgnoreCase("tan")||
					tem.equalsIgnoreCase("ctg")||tem.equalsIgnoreCase("pow")){
				count++;
			}
		}
		for(int i=0;i<count;i++){
			str=compile(str);
		}
		return str;
	}
	
	/***************************
	 *  函数三角等表达符号替代
	 */
	private static StringBuffer compile(StringBuffer str){
		
		// Rewrites sin, cos, tan, ctg and pow to s, c, t, m and e. After a digit or ')', the unary
		// names get a leading '*', so 2sin1 becomes 2*s1. pow becomes e either way, as a binary
		// operator.
		if(str.length()<4){
			return str;
		}
		
		for(int i=0;i<str.length()-3;i++){
			String tem=str.substring(i,i+3);
			if(tem.equalsIgnoreCase("sin")||tem.equalsIgnoreCase("cos")||tem.equalsIgnoreCase("tan")||
					tem.equalsIgnoreCase("ctg")||tem.equalsIgnoreCase("pow")){
				// At the very start of the text, a name keeps only its first letter, and ctg
				// becomes m.
				if(i==0){
					if(tem.equalsIgnoreCase("ctg")==false){
					str.delete(1, 3);
					}else{
						str.replace(0, 3, "m");
					}
					
				}else{
				
				if((str.charAt(i-1)>='0'&&str.charAt(i-1)<='9')||str.charAt(i-1)==')'){
					if(tem.equalsIgnoreCase("sin")){
						str.replace(i, i+3, "*s");
					}else if(tem.equalsIgnoreCase("cos")){
						str.replace(i, i+3, "*c");
					}else if(tem.equalsIgnoreCase("tan")){
						str.replace(i, i+3, "*t");
					}else if(tem.equalsIgnoreCase("ctg")){
						str.replace(i, i+3, "*m");
					}else if(tem.equalsIgnoreCase("pow")){
						str.replace(i, i+3, "e");
					}
				}else{
					if(tem.equalsIgnoreCase("sin")){
						str.replace(i, i+3, "s");
					}else if(tem.equalsIgnoreCase("cos")){
						str.replace(i, i+3, "c");
					}else if(tem.equalsIgnoreCase("tan")){
						str.replace(i, i+3, "t");
					}else if(tem.equalsIgnoreCase("ctg")){
						str.replace(i, i+3, "m");
					}else if(tem.equalsIgnoreCase("pow")){
						str.replace(i, i+3, "e");
					}
				}
				}

			}	
			
		}
		
		return str;
	}

}
