package app.focus

import com.landanor.RitchieBros.event.BaseEvent

// sticky event carrying the text of the field with the given id
class FieldTextEvent(val id: String, val text: String) : BaseEvent()
