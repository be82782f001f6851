package com.amazon.bacon.service;

import com.amazon.bacon.common.Greeting;
import org.joda.time.DateTime;

/** The sample's service: uses the BaconCommonLib module and the JodaTime library. */
public class BaconService {
    public String hello(String name) {
        return new Greeting().greet(name) + " at " + DateTime.now();
    }
}
