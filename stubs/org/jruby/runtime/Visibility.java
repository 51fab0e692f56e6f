// Stand-in for the host runtime: a method's visibility.
package org.jruby.runtime;

/**
 * Only two visibilities exist here. JRuby also has PROTECTED.
 */
public enum Visibility { PUBLIC, PRIVATE }
