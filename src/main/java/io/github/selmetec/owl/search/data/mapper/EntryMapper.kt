/*
 * Converts a decoded EntryDto tree into domain objects. toEntry maps each phonetic and meaning in
 * list order, toMeaning in turn maps each definition, and a present license goes through
 * toLicense. An absent license stays null instead of failing, and ids are carried over unchanged.
 */
package io.github.selmetec.owl.search.data.mapper

import io.github.selmetec.owl.search.data.datasource.remote.dto.DefinitionDto
import io.github.selmetec.owl.search.data.datasource.remote.dto.EntryDto
import io.github.selmetec.owl.search.data.datasource.remote.dto.LicenseDto
import io.github.selmetec.owl.search.data.datasource.remote.dto.MeaningDto
import io.github.selmetec.owl.search.data.datasource.remote.dto.PhoneticDto
import io.github.selmetec.owl.search.domain.model.Definition
import io.github.selmetec.owl.search.domain.model.Entry
import io.github.selmetec.owl.search.domain.model.License
import io.github.selmetec.owl.search.domain.model.Meaning
import io.github.selmetec.owl.search.domain.model.Phonetic

/**
 * Maps the remote DTOs to the domain model, field by field.
 */
fun EntryDto.toEntry() = Entry(
    word = word,
    phonetics = phonetics.map { it.toPhonetic() },
    meanings = meanings.map { it.toMeaning() },
    license = license?.toLicense(),
    sourceUrls = sourceUrls,
    id = id
)

/**
 * Each field is passed on as it is, so a missing text or audio stays null.
 */
fun PhoneticDto.toPhonetic() = Phonetic(
    text = text,
    audio = audio,
    sourceUrl = sourceUrl,
    license = license?.toLicense(),
    entryId = entryId,
    id = id
)

/**
 * Meaning has no constructor parameter for language, so every mapped meaning keeps it null.
 */
fun MeaningDto.toMeaning() = Meaning(
    partOfSpeech = partOfSpeech,
    definitions = definitions.map { it.toDefinition() },
    synonyms = synonyms,
    antonyms = antonyms,
    entryId = entryId,
    id = id
)

fun DefinitionDto.toDefinition() = Definition(
    definition = definition,
    example = example,
    synonyms = synonyms,
    antonyms = antonyms,
    meaningId = meaningId,
    id = id
)

fun LicenseDto.toLicense() = License(name = name, url = url)
