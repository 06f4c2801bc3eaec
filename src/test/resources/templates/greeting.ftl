<greeting max="${statics.max(2, 3)}">${name}</greeting>
