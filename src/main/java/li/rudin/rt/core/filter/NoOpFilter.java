/*
 * Implements RTFilter with no members, so it adds no filtering behaviour.
 */
package li.rudin.rt.core.filter;

import li.rudin.rt.api.filter.RTFilter;

public class NoOpFilter implements RTFilter {

}
