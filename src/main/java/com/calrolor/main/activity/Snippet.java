/*
 * Holds an empty main method that does nothing.
 */
package com.calrolor.main.activity;

public class Snippet {
	public static void main(String[] args) {

	}
	
}
