/*
 * A BaseEvent without fields; handlers act on its type only.
 */
package com.landanor.RitchieBros.event

class ModalDeletedEvent : BaseEvent()
