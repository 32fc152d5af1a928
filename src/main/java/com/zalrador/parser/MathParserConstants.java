/*
 * Gives each token kind of the math grammar a fixed integer, and maps each kind to its printable
 * image through tokenImage, which is indexed by those integers. Keywords appear in angle brackets
 * and fixed symbols as quoted text.
 */
package com.zalrador.parser;

public interface MathParserConstants {

  int EOF = 0;
  /**
   * Numbering jumps from 0 to 6 because tokenImage indices 1 to 5 hold the images for space, tab,
   * newline, carriage return and form feed, which have no named kind.
   */
  int BEGIN = 6;
  int BY = 7;
  int BREAK = 8;
  int CASE = 9;
  int CONTINUE = 10;
  int _DEFAULT = 11;
  int DO = 12;
  int END = 13;
  int EXIT = 14;
  int ELSE = 15;
  int FALSE = 16;
  int FOR = 17;
  int IF = 18;
  int IN = 19;
  int LOAD = 20;
  int NEW = 21;
  int NULL = 22;
  int RETURN = 23;
  int SAVE = 24;
  int SWITCH = 25;
  int THEN = 26;
  int TRUE = 27;
  int WHILE = 28;
  int DELAY_ASSIGN = 29;
  /**
   * SPECIAL_SET_VALUE, EQ and SET_VALUE are distinct kinds with images "===", "==" and "=", so
   * tokenImage[EQ], at index 31, reads as the quoted ==.
   */
  int SPECIAL_SET_VALUE = 30;
  int EQ = 31;
  int LE = 32;
  int GE = 33;
  int NE = 34;
  int OR = 35;
  int AND = 36;
  int NOT = 37;
  int INCR = 38;
  int DECR = 39;
  int POWER = 40;
  int XOR = 41;
  int MOD = 42;
  int LSHIFT = 43;
  int RSHIFT = 44;
  int PLUSASSIGN = 45;
  int MINUSASSIGN = 46;
  int STARASSIGN = 47;
  int SLASHASSIGN = 48;
  int ANDASSIGN = 49;
  int ORASSIGN = 50;
  int XORASSIGN = 51;
  int REMASSIGN = 52;
  int SET_VALUE = 53;
  int RANGE = 54;
  int GT = 55;
  int LT = 56;
  int BANG = 57;
  int TILDE = 58;
  int HOOK = 59;
  int COLON = 60;
  int PLUS = 61;
  int MINUS = 62;
  int STAR = 63;
  int SLASH = 64;
  int BIT_AND = 65;
  int BIT_OR = 66;
  int REM = 67;
  int INTERSECT = 68;
  int DIFFERENCE = 69;
  int SYMDIFF = 70;
  int UNION = 71;
  int BLOCK_END = 72;
  int LPAREN = 73;
  int RPAREN = 74;
  int LBRACE = 75;
  int RBRACE = 76;
  int LBRACKET = 77;
  int RBRACKET = 78;
  int SEMICOLON = 79;
  int COMMA = 80;
  int DOT = 81;
  int REAL = 82;
  int NATURAL = 83;
  int EXP = 84;
  int DIGIT = 85;
  int E_CONST = 86;
  int PI_CONST = 87;
  int I_CONST = 88;
  int INFINITY = 89;
  int ID = 90;
  int LETTER = 91;
  int QUOTED_NAME = 92;
  int STRING = 93;

  /**
   * DEFAULT stands apart from the token kinds and shares the value 0 with EOF, so the two must not
   * be used for each other.
   */
  int DEFAULT = 0;

  /**
   * The table runs past STRING at 93, with entries 94 to 97 holding images for "->", a single
   * quote, "<|" and "|>", which have no named kind here.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\f\"",
    "<BEGIN>",
    "<BY>",
    "<BREAK>",
    "<CASE>",
    "<CONTINUE>",
    "<_DEFAULT>",
    "<DO>",
    "<END>",
    "<EXIT>",
    "<ELSE>",
    "<FALSE>",
    "<FOR>",
    "<IF>",
    "<IN>",
    "<LOAD>",
    "<NEW>",
    "<NULL>",
    "<RETURN>",
    "<SAVE>",
    "<SWITCH>",
    "<THEN>",
    "<TRUE>",
    "<WHILE>",
    "\":=\"",
    "\"===\"",
    "\"==\"",
    "\"<=\"",
    "\">=\"",
    "\"!=\"",
    "<OR>",
    "<AND>",
    "<NOT>",
    "\"++\"",
    "\"--\"",
    "<POWER>",
    "<XOR>",
    "<MOD>",
    "\"<<\"",
    "\">>\"",
    "\"+=\"",
    "\"-=\"",
    "\"*=\"",
    "\"/=\"",
    "\"&=\"",
    "\"|=\"",
    "\"^=\"",
    "\"%=\"",
    "\"=\"",
    "\"..\"",
    "\">\"",
    "\"<\"",
    "\"!\"",
    "\"~\"",
    "\"?\"",
    "\":\"",
    "\"+\"",
    "\"-\"",
    "\"*\"",
    "\"/\"",
    "\"&\"",
    "\"|\"",
    "\"%\"",
    "<INTERSECT>",
    "<DIFFERENCE>",
    "<SYMDIFF>",
    "<UNION>",
    "<BLOCK_END>",
    "\"(\"",
    "\")\"",
    "\"{\"",
    "\"}\"",
    "\"[\"",
    "\"]\"",
    "\";\"",
    "\",\"",
    "\".\"",
    "<REAL>",
    "<NATURAL>",
    "<EXP>",
    "<DIGIT>",
    "<E_CONST>",
    "<PI_CONST>",
    "<I_CONST>",
    "<INFINITY>",
    "<ID>",
    "<LETTER>",
    "<QUOTED_NAME>",
    "<STRING>",
    "\"->\"",
    "\"\\\'\"",
    "\"<|\"",
    "\"|>\"",
  };

}
