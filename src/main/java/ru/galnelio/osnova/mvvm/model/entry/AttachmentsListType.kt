/*
 * Gson type token that carries the generic List<Attach> type at runtime, so a JSON array of
 * attachments can be deserialized into a typed list.
 */
package ru.galnelio.osnova.mvvm.model.entry

import com.google.gson.reflect.TypeToken

import ru.galnelio.osnova.sdk.model.Attach

class AttachmentsListType : TypeToken<List<Attach>>()
