package unnamed;

/** Names the threads of the app's pools: "<name>-pool-<n>-thread-", followed by the thread's number. */
public class ThreadNaming {

    public static String poolName(String name) {
        return name + "-pool-" + ThreadPools.NamedThreadFactory.poolCount.getAndIncrement() + "-thread-";
    }
}
