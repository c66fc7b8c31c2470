/*
 * Builds a random binary tree of branches. Each branch is shorter than its parent and turned up to
 * 60 degrees to either side. generate creates a root and grows it recursively, appending every
 * branch to a flat list in depth-first order, with the first child's subtree before the second's.
 */
package com.fs.starfarer.util;

import java.util.LinkedList;
import java.util.List;

public class BranchGenerator { 
	public static class Branch {
		public float length;
		public float angle;
		/**
		 * Leaves keep children as null, because the list is only created for branches that split.
		 */
		public List<Branch> children;
		public Branch parent;
	}
	
	private Branch root;
	private List<Branch> branches = new LinkedList<Branch>();
	
	
	public List<Branch> getBranches() {
		return branches;
	}

	/**
	 * Depth counts levels including the root, so depth n yields 2^n - 1 branches. It must be at
	 * least 1, because recursion stops only when the levels match exactly.
	 */
	public static BranchGenerator generate(int depth) {
		BranchGenerator gen = new BranchGenerator();
		
		gen.root = new Branch();
		gen.root.angle = 0;
		// Root length falls in [0.25, 0.75).
		gen.root.length = randomFactor() * 0.5f;
		
		grow(gen, gen.root, 1, depth);
		return gen;
	}
	
	private static void grow(BranchGenerator gen, Branch parent, int depth, int maxDepth) {
		gen.branches.add(parent);
		if (depth == maxDepth) return;
		
		parent.children = new LinkedList<Branch>();
		
		// Shrinkage compounds per level. At depth 1 the factor is 0.25, so a root of 0.5 gives
		// children between 0.0625 and 0.1875.
		float factor = (float) Math.pow(0.5f, depth + 1);
		Branch b1 = new Branch();
		b1.parent = parent;
		b1.length = parent.length * factor * randomFactor();
		b1.angle = parent.angle + (float) Math.random() * 60f;
		
		Branch b2 = new Branch();
		b2.parent = parent;
		b2.length = parent.length * factor * randomFactor();
		b2.angle = parent.angle - (float) Math.random() * 60f;
		
		parent.children.add(b1);
		parent.children.add(b2);
		
		grow(gen, b1, depth + 1, maxDepth);
		grow(gen, b2, depth + 1, maxDepth);
	}
	
	/**
	 * Uniform in [0.5, 1.5).
	 */
	private static float randomFactor() {
		return (float) Math.random() + 0.5f;
	}
}
