package com.fs.bean.misc;

/**
 * Stand-in for the maker's Trace class, which can't be had: prints debug messages to standard
 * output.
 */
public class Trace
{
  public static void debug(String message)
  {
    System.out.println(message);
  }

  public static void debug(Object owner, String message)
  {
    System.out.println(owner.getClass().getName() + " : " + message);
  }
}
