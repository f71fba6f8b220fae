/*
 * Wraps one MoreChooseEnum value; LiveMoreDialog posts one on EventBus for each row clicked.
 */
package com.example.interactivelive.event

import com.example.interactivelive.event.enum_.MoreChooseEnum

class MoreClickEvent{
    var text: MoreChooseEnum

    constructor(text: MoreChooseEnum){
        this.text=text
    }
}
