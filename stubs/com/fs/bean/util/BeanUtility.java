package com.fs.bean.util;

/**
 * Stand-in for the maker's BeanUtility, which can't be had: the one string helper the reports
 * call.
 */
public class BeanUtility
{
  /** The text with every occurrence of part removed; null stays null. */
  public String removeString(String text, String part)
  {
    return text == null ? null : text.replace(part, "");
  }
}
