package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.spi.LoggerFactoryBinder;

import me.stream.log.LoggerFactory;

/**
 * The SLF4J 1.7 binding: org.slf4j.LoggerFactory looks this class up by name and takes its logger
 * factory, so every org.slf4j.LoggerFactory.getLogger(...) in the app gets a
 * {@link me.stream.log.LoggerAdapter} writing to {@link LoggerFactory}'s LOG_STORE.
 */
public final class StaticLoggerBinder implements LoggerFactoryBinder {
    /** The SLF4J API version this binding is written against; not final, so it is read at run time. */
    public static String REQUESTED_API_VERSION = "1.6.99";

    private static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();

    private final ILoggerFactory loggerFactory = new LoggerFactory();

    private StaticLoggerBinder() {
    }

    public static StaticLoggerBinder getSingleton() {
        return SINGLETON;
    }

    @Override
    public ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    @Override
    public String getLoggerFactoryClassStr() {
        return LoggerFactory.class.getName();
    }
}
