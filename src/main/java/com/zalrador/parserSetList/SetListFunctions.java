/*
 * Holds a Kernel and, when init is called, registers one new instance of each of the fifteen set
 * and list builtins with it. The constructor registers nothing, so the kernel receives these
 * functions only once init runs.
 */
package com.zalrador.parserSetList;

import com.zalrador.parser.Kernel;

public class SetListFunctions
{
    public Kernel kernel;

    public SetListFunctions(Kernel kernel)
    {
	this.kernel = kernel;
    }
    
    public void init()
    {
        kernel.addBuiltInFunction(new SetUnion());
        kernel.addBuiltInFunction(new SetIntersect());
	kernel.addBuiltInFunction(new SetSymDiff());
	kernel.addBuiltInFunction(new SetDifference());
	kernel.addBuiltInFunction(new Accumulate());
	kernel.addBuiltInFunction(new CountIf());
	kernel.addBuiltInFunction(new ForEach());
	kernel.addBuiltInFunction(new Map());
	kernel.addBuiltInFunction(new MapCopy());
	kernel.addBuiltInFunction(new Reject());
	kernel.addBuiltInFunction(new Reverse());
	kernel.addBuiltInFunction(new Select());
	kernel.addBuiltInFunction(new Append());
	kernel.addBuiltInFunction(new TableFunction());
	kernel.addBuiltInFunction(new ArrayFunction());
    }
}
