/*
 * Marker type with no methods; NoOpFilter implements it without adding behaviour.
 */
package li.rudin.rt.api.filter;

public interface RTFilter {

}
