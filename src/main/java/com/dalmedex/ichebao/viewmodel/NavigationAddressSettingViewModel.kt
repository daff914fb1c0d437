/*
 * Saves a chosen navigation destination as the user's home or company address in UserData. The Tip
 * overload and the text-plus-LatLng overload each build a NavigationAddress and pass it to the
 * third overload, which does the saving.
 */
package com.dalmedex.ichebao.viewmodel

import com.amap.api.maps.model.LatLng
import com.amap.api.services.help.Tip
import com.dalmedex.ichebao.model.UserData
import com.dalmedex.ichebao.model.entity.AddressType
import com.dalmedex.ichebao.model.entity.NavigationAddress

class NavigationAddressSettingViewModel : BaseViewModel() {

    fun setNavigationAddress(tip: Tip, addressType: AddressType){

        setNavigationAddress(NavigationAddress.fromTip(tip), addressType)
    }

    fun setNavigationAddress(address: String,latLng: LatLng, addressType: AddressType){
        // Passes latitude, then longitude, then the address text, in that order.
        setNavigationAddress(NavigationAddress(latLng.latitude, latLng.longitude, address), addressType)
    }

    fun setNavigationAddress(navigationAddress: NavigationAddress, addressType: AddressType) {


        // Any address type other than Home is stored as the company address.
        if(addressType == AddressType.Home){
            UserData.setHomeNavigationAddress(navigationAddress)
        }else{
            UserData.setCompanyNavigationAddress(navigationAddress)
        }

    }
}
