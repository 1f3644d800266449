package jaldalix.common.plugin;

import java.util.Set;

/** Stand-in for the image library's request tree: the managers below a manager. */
public interface RequestTreeNode {
    Set<ImageRequestManager> getDescendants();
}
