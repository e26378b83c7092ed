package li.rudin.rt.api.resource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Resources by name, for a web layer to serve
 */
public class ResourceMapping {

    private static final Map<String, MappedResource> map = new ConcurrentHashMap<>();

    public static void add(MappedResource resource) {
        map.put(resource.getName(), resource);
    }

    public static MappedResource get(String name) {
        return map.get(name);
    }

}
