package com.rentalor.appformwork.view.ssxlistview;

/**
 * @Description： 侧滑菜单接口
 */
public interface XSwipeMenuCreator {

    /**
     * 响应侧滑菜单的入口
     *
     * @param menu 被侧滑ListView对应Item的菜单抽屉
     */
    void create(XSwipeMenu menu);
}
