package com.amazon.bacon.common;

import org.joda.time.DateTime;

/** A test source of the sample (its test dependency JodaTime comes from the version set). */
public class GreetingTest {
    public static void main(String[] args) {
        System.out.println(DateTime.now() + " " + new Greeting().greet("test"));
    }
}
