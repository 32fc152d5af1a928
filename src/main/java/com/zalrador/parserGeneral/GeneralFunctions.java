/*
 * Registers the general-purpose built-ins with the kernel supplied at construction. Each call to
 * init builds new instances of all sixteen functions listed and adds them through
 * addBuiltInFunction.
 */
package com.zalrador.parserGeneral;

import com.zalrador.parser.Kernel;

public class GeneralFunctions {
  public Kernel kernel;

  public GeneralFunctions(Kernel kern) {
    kernel = kern;
  }

  /**
   * Registration goes to whatever kernel the public field holds when init runs, so a kernel must
   * be set by then.
   */
  public void init() {
    //general functions
    kernel.addBuiltInFunction(new Clear());
    kernel.addBuiltInFunction(new Const());
    kernel.addBuiltInFunction(new Equal());
    kernel.addBuiltInFunction(new Eval());
    kernel.addBuiltInFunction(new HoldFunction());
    kernel.addBuiltInFunction(new LastResult());
    kernel.addBuiltInFunction(new Parameter());
    kernel.addBuiltInFunction(new PrintFunction());
    kernel.addBuiltInFunction(new Protect());
    kernel.addBuiltInFunction(new Self());
    kernel.addBuiltInFunction(new Store());
    kernel.addBuiltInFunction(new StringFunc());
    kernel.addBuiltInFunction(new UnEval());
    kernel.addBuiltInFunction(new UnProtect());
    kernel.addBuiltInFunction(new UnStore());
    kernel.addBuiltInFunction(new Type());
  }
}
