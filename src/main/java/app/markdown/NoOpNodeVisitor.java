/*
 * Markwon node visitor that ignores each node it gets, rendering nothing and not descending into
 * children.
 */
package app.markdown;

import io.noties.markwon.MarkwonVisitor;

import org.commonmark.node.Node;

public final class NoOpNodeVisitor implements MarkwonVisitor.NodeVisitor {
    @Override // io.noties.markwon.MarkwonVisitor.NodeVisitor
    public final void visit(MarkwonVisitor visitor, Node node) {
    }
}
