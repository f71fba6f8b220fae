/*
 * Bundles a type string, user id and list position, all set through its one constructor.
 */
package com.example.interactivelive.event

class ChooseMemberLiveEvent {
    var useId=""
    var position=0
    var type=""

    constructor(type:String,useId : String,position : Int){
        this.type=type
        this.useId=useId
        this.position=position
    }
}
