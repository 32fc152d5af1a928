package com.zalrador.appDisplay;

/**
  Keeps track of website favorites.
**/
class SwingBookMark
{
  /**
   * Plain holder; the URL is kept as text and both fields stay public.
   */
  public String title;
  public String urlStr;

  public SwingBookMark(String title, String urlStr)
  {
    this.title = title;
    this.urlStr = urlStr;
  }
}
