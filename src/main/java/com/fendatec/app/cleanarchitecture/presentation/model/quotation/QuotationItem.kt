/*
 * Plain data for one quotation row: number, date, title, price and an owner flag.
 */
package com.fendatec.app.cleanarchitecture.presentation.model.quotation

data class QuotationItem(
        val quotationNo : Int = 0,
        val date : String = "",
        val title : String = "",
        val price : Int = 0,
        val owner : Boolean = true
) //견적 리스트안이 들어가는 데이터 클래스
