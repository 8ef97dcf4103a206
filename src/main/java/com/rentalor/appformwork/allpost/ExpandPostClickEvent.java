/*
 * Carries the CfgCommonType item tied to an expand-post click in a public field.
 */
package com.rentalor.appformwork.allpost;

import com.rentalor.appformwork.type.CfgCommonType;

public class ExpandPostClickEvent {
    public CfgCommonType data;
    
    public ExpandPostClickEvent(CfgCommonType data){
        this.data = data;
    }
}
