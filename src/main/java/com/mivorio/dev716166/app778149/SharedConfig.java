package com.mivorio.dev716166.app778149;

/**
 * Singleton whose only instance is created lazily by its holder class.
 */
public final class SharedConfig {
    /**
     * SharedConfig should only have a single private constructor.
     */
    private SharedConfig() {
        super();
    }

    /**
     * Local Instance Holder Class for the Shared Config.
     */
    static final class InstanceHolder {
        /**
         * Created once, the first time InstanceHolder is used, not when SharedConfig itself loads.
         */
        public static final SharedConfig instance = new SharedConfig();
    }
}
