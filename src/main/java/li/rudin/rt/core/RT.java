/*
 * Keeps one process-wide registry of handlers keyed by id, creating each lazily with a fresh
 * RTConfig the first time its id is asked for. Loading the class logs the version and registers
 * the script resource mapping once. A null id is treated as the default id.
 */
package li.rudin.rt.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import li.rudin.rt.api.config.RTConfig;
import li.rudin.rt.api.handler.RTHandler;
import li.rudin.rt.api.resource.ResourceMapping;
import li.rudin.rt.core.handler.RTHandlerImpl;
import li.rudin.rt.core.script.ScriptResourceMapping;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The root class
 */
public class RT {

    private static final Logger logger = LoggerFactory.getLogger(RT.class);

    static {
        logger.info("RT Version {}", RTVersion.getVersion());
        ResourceMapping.add(new ScriptResourceMapping());
    }

    private static final Map<String, RTHandler> map;

    static {
        map = new ConcurrentHashMap<>();
    }

    /**
     * Gets the default instance
     * @return RTHandler instance
     */
    public static RTHandler getInstance() {
        return getInstance("default");
    }

    /**
     * Gets the instance by id
     * @param id Handler id
     * @return RTHandler instance
     */
    public static RTHandler getInstance(String id) {
        if(id == null) {
           // Null ids must be redirected before the lookup, because ConcurrentHashMap rejects null
           // keys.
           return getInstance();
        }
        RTHandler handler = map.get(id);
        if(handler == null) {
            // The plain get serves the common case without locking; computeIfAbsent makes sure
            // that two threads racing on a new id both receive the same handler.
            handler = map.computeIfAbsent(id, k -> new RTHandlerImpl(k, new RTConfig()));
        }
        return handler;
    }

}
