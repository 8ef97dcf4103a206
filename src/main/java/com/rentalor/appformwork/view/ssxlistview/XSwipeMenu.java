package com.rentalor.appformwork.view.ssxlistview;

/**
 * 侧滑菜单抽屉: the menu of one swiped row, handed to XSwipeMenuCreator.create.
 */
public class XSwipeMenu {
}
