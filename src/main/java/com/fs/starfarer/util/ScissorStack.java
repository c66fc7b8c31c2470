/*
 * Keeps a static stack of OpenGL scissor rectangles so that nested regions clip drawing to the
 * overlap of all open regions. pushClip scales a rectangle to screen pixels, intersects it with
 * the current top, pushes it and applies it. popClip restores the previous rectangle, or turns
 * scissoring off when the stack is empty. Pushes and pops must be paired, and all callers share
 * the one stack.
 */
package com.fs.starfarer.util;

import com.fs.graphics.util.ColorUtil;
import com.fs.starfarer.settings.ScreenSettings;
import com.fs.starfarer.settings.StarfarerSettings;

import java.util.Stack;

import org.lwjgl.opengl.GL11;

public class ScissorStack {

    public static class ScissorRect {

        public int left, top, right, bottom;

        /**
         * Takes a width and height but stores right and bottom edges; a negative size becomes an
         * empty rectangle, so (10, 20, -5, 30) gives left 10, right 10, top 20, bottom 50.
         */
        public ScissorRect(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.right = left + width;
            this.bottom = top + height;
            if (this.right < this.left) {
                this.right = this.left;
            }
            if (this.bottom < this.top) {
                this.bottom = this.top;
            }
        }

        /**
         * Shrinks this rectangle to its overlap with other; when they don't overlap, left and top
         * are pulled to right and bottom, so the size is zero rather than negative.
         */
        public void intersect(ScissorRect other) {
            left = Math.max(left, other.left);
            top = Math.max(top, other.top);
            right = Math.min(right, other.right);
            bottom = Math.min(bottom, other.bottom);
            if (left > right) {
                left = right;
            }
            if (top > bottom) {
                top = bottom;
            }
        }

        public void apply() {
            int w = right - left;
            int h = bottom - top;
            ColorUtil.setScissor(left, top, w, h);
        }
    }
    private static Stack<ScissorRect> rectStack = new Stack<>();
    /**
     * -1 means no clip size has been set, and disableScissor then leaves the GL scissor box as it
     * is.
     */
    private static int clipHeight = -1;
    private static int clipWidth = -1;

    public static void setClipSize(int width, int height) {
        clipWidth = width;
        clipHeight = height;
    }

    public static ScissorRect peekRect() {
        // Throws EmptyStackException when no clip has been pushed.
        return rectStack.peek();
    }

    public static void disableScissor() {
        if (clipHeight != -1 && clipWidth != -1) {
            // Resets the scissor box to the full clip size before turning the test off, so code
            // that later enables it without setting a box gets the whole area.
            GL11.glScissor(0, 0, clipWidth, clipHeight);
        }
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }

    /**
     * Re-applies the GL state from the stack, for example after other code has changed the scissor
     * directly.
     */
    public static void reapplyClip() {
        if (!rectStack.isEmpty()) {
            rectStack.peek().apply();
        } else {
            disableScissor();
        }
    }

    public static void pushClip(int left, int top, int width, int height) {
        // Position and size are scaled and rounded separately, so the right edge (rounded left
        // plus rounded width) can differ by a pixel from the rounded scaled edge.
        ScreenSettings settings = StarfarerSettings.getScreenSettings();
        left = Math.round(settings.scaleX(left));
        width = Math.round(settings.scaleX(width));
        top = Math.round(settings.scaleY(top));
        height = Math.round(settings.scaleY(height));

        // a nested clip is limited to the area of the enclosing one
        ScissorRect rect = new ScissorRect(left, top, width, height);
        if (!rectStack.empty()) {
            rect.intersect(rectStack.peek());
        }
        rectStack.push(rect);
        rect.apply();
    }

    public static void popClip() {
        // Throws EmptyStackException if called more times than pushClip.
        rectStack.pop();
        if (!rectStack.isEmpty()) {
            rectStack.peek().apply();
        } else {
            disableScissor();
        }
    }
}
