/*
 * Checks that BranchGenerator.generate(depth) builds a full binary tree and lists its branches
 * depth-first. Depth 3 gives 7 branches and depth 1 gives 1. Each child is shorter than its
 * parent, the first child leans to a non-negative angle and the second to a non-positive one, and
 * leaves have null children.
 */
package com.fs.starfarer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

public class BranchGeneratorTest {

	@Test
	public void generatesFullBinaryTreeDepthFirst() {
		List<BranchGenerator.Branch> branches = BranchGenerator.generate(3).getBranches();
		// 2^3 - 1 = 7: in order, the root, its first child with that child's two leaves, then its
		// second child with that child's leaves.
		assertEquals(7, branches.size());
		BranchGenerator.Branch root = branches.get(0);
		assertSame(root, branches.get(1).parent);
		assertSame(branches.get(1), branches.get(2).parent);
		assertSame(branches.get(1), branches.get(3).parent);
		assertSame(root, branches.get(4).parent);
		assertNull(branches.get(2).children);
		assertTrue(branches.get(1).length < root.length);
		assertTrue(branches.get(1).angle >= 0f && branches.get(4).angle <= 0f);
		assertEquals(1, BranchGenerator.generate(1).getBranches().size());
	}
}
