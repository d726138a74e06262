package me.stream.screen;

public interface OverrideDaggerScope {
    /**
     * return a uniquely identified dagger scope string.
     */
    String getDaggerScope();
}
