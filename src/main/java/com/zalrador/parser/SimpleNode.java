package com.zalrador.parser;

import java.util.Vector;

/**
 * Parse-tree node. It can have several parents and a growable child array. Equality and hashing go
 * by stringRep.
 */
public class SimpleNode implements Node {
	public static Kernel kernel;
    public static MathParser parser;
    protected Node parents[]; //More than one node may contain a node, thus check for contents is expensive. Allow node to set parent flag
    protected Node children[];
    protected int id;
    public Object nodeData = null;

    public SimpleNode() {
    	
    }

    public SimpleNode(int i) {
		id = i;
    }

    public SimpleNode(String str) {
		// Gets id 52, which dump tags with the nonAST marker.
		id = 52;
    }

    public SimpleNode(MathParser p, int i) {
		this(i);
		// The parser is static, so each node built this way replaces it for every node.
		parser = p;
    }

    public void jjtOpen() {
    }

    public void jjtClose() {
    }

    /**
     * Replaces only the first parent slot. Any further parents stay.
     */
    public void jjtSetParent(Node n) {
		if (parents == null){
			parents = new Node[1];
		}
		parents[0]=n;
    }

    public Node jjtGetParent() {
		// Throws NullPointerException when no parent has been set, or after the last parent was
		// removed.
		return parents[0];
    }

    public Node jjtGetParent(int i){
	return parents[i];
    }

    /**
     * Grows the array by one on every call. The same parent can be added more than once.
     */
    public void jjtAddParent(Node n){
		if (parents == null){
			parents = new Node[1];
			parents[0] = n;
		}else {
			int index = parents.length;
			Node newParents[] = new Node[index+1];
			System.arraycopy(parents,0,newParents,0, parents.length);
			parents = newParents;
			parents[index] = n;
		}
    }

    /**
     * Removes only the first entry identical to n, compared with == and not with equals. Removing
     * the only parent sets parents to null.
     */
    public void jjtRemoveParent(Node n){
		if (parents == null){
			return;
		}
		if (parents.length == 0){
			return;
		}
		//Determine node in parents array
		int i=0;
		SimpleNode chkNode = null;
		for(i=0;i<parents.length;i++){
			chkNode = (SimpleNode)parents[i];
			if (chkNode == n){
				break;
			}
		}
		if (i==parents.length){ //could not find node
			return;
		}
		//i now is equal to the index to remove from a list with length i+1
		if (parents.length == 1) {
			parents = null;
			return;
		}
		
		Node newParents[] = new Node[parents.length-1];
		if (i==0){
			System.arraycopy(parents, 1, newParents, 0, (parents.length-1));
		}else {
			//Copy up to i 
			System.arraycopy(parents, 0, newParents, 0, i);
			// Example: length 4 and i=2 copies slots 0–1, then moves slot 3 into slot 2.
			System.arraycopy(parents, (i+1), newParents, i, (parents.length-(i+1)) );
		}
		parents = newParents;
		
    }

    /**
     * Grows the array to i+1 when needed and overwrites slot i. With 2 children and i=4, the
     * length becomes 5 and slots 2 and 3 stay null.
     */
    public void jjtAddChild(Node n, int i) {
		if (children == null){
			children = new Node[i + 1]; 
		} else if (i >= children.length) {
			Node c[] = new Node[i + 1];
			System.arraycopy(children, 0, c, 0, children.length);
			children = c;
		}
		children[i] = n;
    }

    /**
     * Same rules as jjtRemoveParent: identity match, first match only, and null after the last
     * child goes.
     */
    public void jjtRemoveChild(Node n){
		if (children == null){
			return;
		}
		if (children.length == 0){
			return;
		}
		//Determine node in children array
		int i=0;
		SimpleNode chkNode = null;
		for(i=0;i<children.length;i++){
			chkNode = (SimpleNode)children[i];
			if (chkNode == n){
				break;
			}
		}
		if (i==children.length){ //could not find node
			return;
		}
		//i now is equal to the index to remove from a list with length  i+1
		if (children.length == 1) {
			children = null;
			return;
		}
		
		Node newChildren[] = new Node[children.length-1];
		if (i==0){
			System.arraycopy(children, 1, newChildren, 0, (children.length-1));
		}else {
			//Copy up to i 
			System.arraycopy(children, 0, newChildren, 0, i);
			System.arraycopy(children, (i+1), newChildren, i, (children.length-(i+1)) ) ;
		}
		children = newChildren;
    }

    public void jjtAddChild(Node n) {  
		if (children == null){
			children = new Node[1]; 
			children[0]=n;
		}else {
			int ind = children.length;
			Node[] newChildren = new Node[children.length + 1];
			System.arraycopy(children, 0, newChildren, 0, children.length);
			children = newChildren;

			children[ind] = n;
		}
    }

    public Node jjtGetChild(int i) {
		return children[i];
    }

    public int jjtGetNumChildren() {
		// A null array counts as zero children.
		return (children == null) ? 0 : children.length;
    }
    
    /**
     * @param n Which node
     * @param val Value
     */
    public void setChild(int n, Node val)
    {
    	// n must already be inside the array. This never grows it.
    	children[n] = val;
    }

    //inserts node n at index i, sliding other elements to the right
    public void insertChild(int i, Node n) {
		if (children == null){
			children = new Node[i+1];
			children[i] = n; 
		} else if (i >= children.length) {
			Node c[] = new Node[i + 1];
			System.arraycopy(children, 0, c, 0, children.length);
			children = c;
			children[i] = n;
		}else{
			Node c[] = new Node[children.length+1];
			System.arraycopy(children, 0, c, 0, i);
			c[i] = n;
			System.arraycopy(children, i, c, i+1, (children.length-i)  );
			children = c;
		}
    }
	public void addElement(SimpleNode elMi) {
		jjtAddChild(elMi);
	}

	public int getNumElements() {
		return jjtGetNumChildren() ;
	}

	public SimpleNode getElementAt(int i) {
		return (SimpleNode)jjtGetChild(i);
	}

	/**
	 * @see java.lang.Object#toString()
	 */
    public String toString() { return MathParserTreeConstants.jjtNodeName[id]; }

    public String toString(String prefix) { return prefix + toString(); }
//-----------------------------

    public void dump(String prefix) {
		SimpleNode node;
		String firstStr = prefix;
		if (id == 52){ //this is a nonsense string to identify "logic" nodes
			firstStr += " #:nonAST:#";
		}
		System.out.println(toString(firstStr));
		// Null gaps left by indexed adds are skipped.
		if (children != null) {
			for (int i = 0; i < children.length; ++i) {
				node = (SimpleNode)children[i];
				if (node != null) {
					node.dump(prefix + " ");
				}
			}
		}
    }

    /**
     * Depth-first, pre-order, without this node. A node reachable through several parents appears
     * once per path.
     */
    public Vector getAllNodes() {
    	  	 SimpleNode node;
    	  	 Vector nodeVec = new Vector();
    	  	 
    	  	 if (children != null){
    	  	 	for (int i=0; i<children.length; i++){
    	  	 		node = (SimpleNode) children[i];
    	  	 		if (node != null){
    	  	 			nodeVec.addElement(node);
    	  	 			nodeVec.addAll(node.getAllNodes());
    	  	 		}
    	  	 	}
    	  	 }
    	  	 
    	  	 return nodeVec;
     }
     
     //string rep for hashtables

     public String stringRep(){	
     	return stringRep(false);
     }
        
      public String stringRep(boolean save){
      	// The base representation is the same text for every instance, so all plain SimpleNodes
      	// are equal and share one hash.
      	return "undefined";
      }
      //------------------
      /**replace an old variable name with a new name throughout the children
       * @param varStr old name
       * @param nameStr new name
       */
      
      public void localizeVariableToName(String varStr, String nameStr){
      	if (jjtGetNumChildren() == 0){
      		return;
      	}
      	
      	for (int i=0; i<jjtGetNumChildren(); i++){
      		SimpleNode child = (SimpleNode)jjtGetChild(i);
      		child.localizeVariableToName(varStr, nameStr);
      	}
      }
    
      /**
       * @return value of node
       * @throws EvalException if value not calculable
       */
      public SimpleNode eval() throws EvalException{
		return eval(null);
      }  
      
      public SimpleNode eval(Cases cases) throws EvalException{
    	  return this;
      }
      //----------------------------
      
      //evaluates expr, but as a bound variable
      /**
       * @return value of node as a bound variable
       * @throws EvalException if value not calculable
       */
      public SimpleNode evalAsBound() throws EvalException{	
      	return eval();
      } 
      
      public SimpleNode evalAsBound(Cases cases) throws EvalException{
    	  return eval(cases);
      }
      
      //--------------------------
      
      public SimpleNode simplify () throws EvalException{
      	return this;
      }
      
      public SimpleNode deriv(ASTNameNode varNode) throws EvalException{
      	return this;
      }
      
       /**
       * @param val data to be placed in this node and its direct children
       * doesnt return value 
       */
    public void setNodeVisitData(Object val){
			// Sets the data on this node and its direct children only. Grandchildren keep their
			// old data.
			nodeData = val;
			
			if (children != null){
				SimpleNode node;
				
				for (int i=0; i<children.length; i++){
					node = (SimpleNode)children[i];
					if (node != null){
						node.nodeData = val;
					}
				}
			}

    	}
		
     public boolean varNameMatches(String varName){
     	if (jjtGetNumChildren() == 0){
     		// A leaf matches any name. An inner node matches only if every child does.
     		return true;
     	}
     	
     	for (int i=0; i<jjtGetNumChildren(); i++){
     		SimpleNode child = (SimpleNode)jjtGetChild(i);
     		if (!child.varNameMatches(varName)){
     			return false;
     		}
     	}
     	
     	return true;
     }
       
       
       //----------------------------
    /**
     * @return data in node visited
     */
	public Object getNodeVisitData() {
		return nodeData;
	}

	public boolean contentEquals(SimpleNode node){
		return equals(node);
		
    }
	
    public int objectHashCode(){
    	// Identity hash, kept reachable because hashCode is text-based.
    	return super.hashCode();
    }
    
    public int hashCode(){
    	// Kept consistent with equals: both use stringRep.
    	return this.stringRep().hashCode();
    }
	
	public boolean equals(Object obj){
		if (obj instanceof SimpleNode){
			return this.stringRep().equals(((SimpleNode)obj).stringRep());
		}else {
			// A String holding the same text also counts as equal from this side.
			return this.stringRep().equals(obj);
		}
	}

}
