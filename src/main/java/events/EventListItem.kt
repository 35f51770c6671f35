/*
 * List entry that wraps a search Event and keeps its selection flag private.
 */
package events

import com.landanor.RitchieBros.models.ListItem
import com.landanor.RitchieBros.search.data.Event

class EventListItem(val event: Event, private val selected: Boolean) : ListItem()
