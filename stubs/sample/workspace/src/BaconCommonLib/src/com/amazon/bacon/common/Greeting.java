package com.amazon.bacon.common;

import org.apache.log4j.Logger;

/** The sample's shared library: a greeting, logged with Log4j. */
public class Greeting {
    private static final Logger LOG = Logger.getLogger(Greeting.class);

    public String greet(String name) {
        String text = "Hello, " + name;
        LOG.info(text);
        return text;
    }
}
