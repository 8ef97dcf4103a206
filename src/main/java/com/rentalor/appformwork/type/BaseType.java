package com.rentalor.appformwork.type;

/***
 * 与后台交互的Bean对象都继承这个接口
 *
 */
public interface BaseType {
	
	
}
