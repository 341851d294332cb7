package com.tallafen.banji.base;

/**
 * MVP P 层基类
 */

public interface BasePresenter {

  /**
   * Entry point the view calls to start the presenter.
   */
  void start();
}
