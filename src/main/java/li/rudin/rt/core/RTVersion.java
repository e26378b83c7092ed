/*
 * Reads the version property from a classpath resource beside this class, loading it afresh on
 * each call; read failures surface as UncheckedIOException.
 */
package li.rudin.rt.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public class RTVersion {

    // version.properties is filtered by the build
    public static String getVersion() {
        Properties props = new Properties();
        try(InputStream in = RTVersion.class.getResourceAsStream("version.properties")) {
            props.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return props.getProperty("version");
    }

}
