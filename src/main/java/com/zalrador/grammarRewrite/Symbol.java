/*
 * Holds the weighted right sides of one symbol, identified by name and index, and picks one at
 * random on each derive call.
 */
package com.zalrador.grammarRewrite;

public class Symbol {
	public char name;

	public char index;
	
	private int rule_number = 0;
	
	private String[] rules = new String[50];
	
	private double[] probab = new double[10];

	private double prob_sum = 0.0;

	public Symbol(char symb, char index) {
		name = symb;
		this.index = index;
	}

	public void add_rule(String rightside, double p) {
		prob_sum += p;
		rules[rule_number] = rightside;
		probab[rule_number] = p;
		rule_number++;
	}
	
	public boolean test_prob() {
		// Allows rounding slack, so weights such as 0.3 and 0.7 pass.
		return Math.abs(prob_sum - 1.0) < 0.01;
	}

	// picks a rule at random, weighted by its probability
	public String derive() {
		double sum = 0.0;
		int i = 0;
		// A single rule is returned whatever its weight. Otherwise weights accumulate until they
		// reach x: with weights 0.3 and 0.7 and x of 0.5, the loop stops after the second weight
		// and returns rules[1].
		if (rule_number != 1) {
			double x = Math.random();
			while (sum < x && i < rule_number) {
				sum += probab[i];
				i++;
			}
			return rules[i - 1];
		}
		return rules[i];
	}
}
