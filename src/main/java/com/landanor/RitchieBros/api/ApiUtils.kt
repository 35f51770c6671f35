package com.landanor.RitchieBros.api

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

fun <V : Any> Single<V>.applySchedulers(): Single<V> = this
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Like applySchedulers, but the caller supplies the scheduler given to subscribeOn; observeOn keeps AndroidSchedulers.mainThread().
 */
fun <V : Any> Single<V>.applySchedulersWith(subscribeOnScheduler: Scheduler): Single<V> = this
    .subscribeOn(subscribeOnScheduler)
    .observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.applySchedulers(): Observable<T> = this
    .subscribeOn(Schedulers.io())
    .observeOn(AndroidSchedulers.mainThread())

/**
 * Only subscribeOn is caller-chosen; observeOn stays AndroidSchedulers.mainThread(), as in applySchedulers.
 */
fun <T : Any> Observable<T>.applySchedulersWith(subscribeOnScheduler: Scheduler): Observable<T> = this
    .subscribeOn(subscribeOnScheduler)
    .observeOn(AndroidSchedulers.mainThread())
