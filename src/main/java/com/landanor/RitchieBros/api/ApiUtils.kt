package com.landanor.RitchieBros.api

import Kc.a_2
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.o_2
import io.reactivex.rxjava3.core.x_2
import mc.b_2

fun <V : Any> x_2<V>.applySchedulers(): x_2<V> = this
    .m(a_2.d())
    .j(b_2.e())

/**
 * Like applySchedulers, but the caller supplies the scheduler given to m; j keeps b_2.e().
 */
fun <V : Any> x_2<V>.applySchedulersWith(subscribeOnScheduler: Scheduler): x_2<V> = this
    .m(subscribeOnScheduler)
    .j(b_2.e())

fun <T : Any> o_2<T>.applySchedulers(): o_2<T> = this
    .subscribeOn(a_2.d())
    .observeOn(b_2.e())

/**
 * Only subscribeOn is caller-chosen; observeOn stays b_2.e(), as in applySchedulers.
 */
fun <T : Any> o_2<T>.applySchedulersWith(subscribeOnScheduler: Scheduler): o_2<T> = this
    .subscribeOn(subscribeOnScheduler)
    .observeOn(b_2.e())
