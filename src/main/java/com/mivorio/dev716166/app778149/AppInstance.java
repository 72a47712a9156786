package com.mivorio.dev716166.app778149;

/**
 * Singleton whose only instance is created lazily by its holder class.
 */
public final class AppInstance {
    /**
     * Private Constructor to Prevent Instantiation.
     */
    private AppInstance() {
    }

    /**
     * Holds the single instance of AppInstance.
     */
    static final class InstanceHolder {
        /**
         * Created once, on first use of InstanceHolder; class initialization also prevents a
         * second instance under concurrent access.
         */
        public static final AppInstance instance = new AppInstance();
    }
}
