package jaldalix.common.plugin;

import com.bytedance.ttnet.ITTNetDepend;

/**
 * The depend NetworkInitializer gives TTNet; the library asks nothing of it here.
 */
public class TtNetDependImpl implements ITTNetDepend {
}
