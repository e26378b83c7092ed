package li.rudin.rt.api.config;

public class RTConfig {

    /**
     * Milliseconds a client may go without polling before it is dropped
     */
    public long getClientTimeout() {
        return 30000;
    }

}
