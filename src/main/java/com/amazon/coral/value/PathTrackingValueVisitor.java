package com.amazon.coral.value;

import java.util.Stack;

/**
 * Keeps one PathFrame per open complex or list, outermost first, so getCurrentPathSegs can report
 * where the visit currently is.
 */
public class PathTrackingValueVisitor implements ValueVisitor {

    private Stack<PathFrame> pathStack = new Stack<>();

    /**
     * Returns an array containing the elements of the path. If the top frame is still waiting for its complex
     * element name or list element, that frame is transitional and not included.
     */
    public String[] getCurrentPathSegs() {
        if (pathStack.size() == 0) {
            return new String[0];
        }
        final int size;
        // Only the top frame can still lack a segment; lower frames got one when their element
        // began, before the nested container opened.
        if (pathStack.peek().isTransitional()) {
            size = pathStack.size() - 1;
        } else {
            size = pathStack.size();
        }
        String[] out = new String[size];
        for (int i = 0; i < size; ++i) {
            // Stack.get indexes from the bottom, so out[0] is the outermost segment. Example:
            // member "a" holding a list now at element 2 gives ["a", "2"].
            out[i] = pathStack.get(i).toString();
        }
        return out;
    }

    @Override
    public boolean onComplexBegin() {
        PathFrame frame = new PathFrame();
        frame.currentContainerType = ContainerType.complex;
        pathStack.push(frame);
        return true;
    }

    @Override
    public boolean onComplexElementBegin(CharSequence key) {
        // Requires onComplexBegin first; on an empty stack peek throws EmptyStackException. The
        // name stays set after onComplexElementEnd, until the next member begins or onComplexEnd
        // pops the frame.
        PathFrame parentFrame = pathStack.peek();
        parentFrame.currentComplexElemName = key;
        return true;
    }

    @Override
    public void onComplexElementEnd(CharSequence key) {

    }

    @Override
    public void onComplexEnd() {
        pathStack.pop();
    }

    @Override
    public void onElement(Object value) {

    }

    @Override
    public boolean onListBegin() {
        PathFrame frame = new PathFrame();
        frame.currentContainerType = ContainerType.list;
        // -1 marks a list with no element yet; onListElementBegin raises it to 0 for the first
        // element.
        frame.listIdx = -1;
        pathStack.push(frame);
        return true;
    }

    @Override
    public boolean onListElementBegin() {
        PathFrame frame = pathStack.peek();
        frame.listIdx++;
        return true;
    }

    @Override
    public void onListElementEnd() {

    }

    @Override
    public void onListEnd() {
        pathStack.pop();
    }

    public static enum ContainerType {complex, list}

    public static class PathFrame {
        private ContainerType currentContainerType;
        private CharSequence currentComplexElemName;
        private int listIdx = -1;

        private PathFrame() {
        }

        /**
         * Transitional frames don't have any segment associated with them yet: a complex frame without an element
         * name, or a list frame before its first element.
         */
        public boolean isTransitional() {
            if (currentContainerType == ContainerType.complex) {
                return currentComplexElemName == null;
            } else {
                return listIdx == -1;
            }
        }

        @Override
        public String toString() {
            if (currentContainerType == ContainerType.complex) {
                return currentComplexElemName == null ? null : currentComplexElemName.toString();
            } else {
                return String.valueOf(listIdx);
            }
        }
    }
}
