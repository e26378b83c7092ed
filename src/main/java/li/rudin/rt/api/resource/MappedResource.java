/*
 * A named, typed content stream that ResourceMapping stores under its name.
 */
package li.rudin.rt.api.resource;

import java.io.InputStream;

public interface MappedResource {

    InputStream getInputStream();

    String getName();

    String getContentType();

}
