package li.rudin.rt.core.script;

import java.io.InputStream;

import li.rudin.rt.api.resource.MappedResource;

/**
 * Serves the bundled client script as a mapped resource named "script" with a JavaScript content
 * type.
 */
public class ScriptResourceMapping implements MappedResource {

    public static final String SCRIPT_URL  = "/META-INF/resources/rt-api/js/rt.js";

    public InputStream getInputStream() {
        // The absolute path resolves from the classpath root rather than this package, and
        // getResourceAsStream returns null when the file is absent.
        return ScriptResourceMapping.class.getResourceAsStream(SCRIPT_URL);
    }

    public String getName() {
        return "script";
    }

    public String getContentType() {
        return "text/javascript";
    }

}
