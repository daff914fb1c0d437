/*
 * Wraps a City list, passing the error code and message to BaseHttpResult.
 */
package com.dalmedex.ichebao.model.entity

class CityResult(val list: List<City>,
                 errorCode: Int,
                 errMsg: String):

        BaseHttpResult(errorCode, errMsg) {

}
